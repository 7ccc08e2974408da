package app.device.protocol;

import java.util.Locale;

/**
 * A model name as the device and the web page give it (the 4-character model type of the product
 * information, e.g. "A660"), with the model it stands for. A name that matches no model gives
 * MODEL_UNKNOWN, which the data-class tables map to no id.
 */
public class DeviceModels {

    public enum ModelType {
        MODEL_A401,
        MODEL_A402,
        MODEL_A410,
        MODEL_A420,
        MODEL_A430,
        MODEL_A431,
        MODEL_A440,
        MODEL_A660,
        MODEL_CANOPUS_PLUS,
        MODEL_CANOPUS_HRM,
        MODEL_MAIA3,
        MODEL_MAIA3L,
        MODEL_MAIA3ML,
        MODEL_UNKNOWN
    }

    public final String value;
    public final ModelType type;

    public DeviceModels(String value) {
        this.value = value;
        this.type = toModelType(value);
    }

    public String getValue() {
        return value;
    }

    /**
     * The name is compared without padding and case with the model name after "MODEL_".
     */
    public static ModelType toModelType(String value) {
        if (value != null) {
            String name = value.replace("\u0000", "").trim().toUpperCase(Locale.US);
            for (ModelType type : ModelType.values()) {
                if (type != ModelType.MODEL_UNKNOWN && type.name().substring(6).equals(name)) {
                    return type;
                }
            }
        }
        return ModelType.MODEL_UNKNOWN;
    }
}
