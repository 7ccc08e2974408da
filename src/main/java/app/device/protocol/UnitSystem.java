/*
 * Lists three unit choices, UNIT_RAW, UNIT_MKS and UNIT_YARD_POUND, with ordinals 0 to 2.
 */
package app.device.protocol;

public enum UnitSystem {
    UNIT_RAW,
    UNIT_MKS,
    UNIT_YARD_POUND
}
