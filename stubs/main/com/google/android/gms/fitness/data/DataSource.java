package com.google.android.gms.fitness.data;

import android.content.Context;

/**
 * Stand-in for {@code DataSource} of play-services-fitness (not served): the app package and type
 * of the data it writes.
 */
public final class DataSource {

    public static final int TYPE_RAW = 0;

    private final String appPackageName;
    private final DataType dataType;
    private final int type;

    private DataSource(Builder builder) {
        this.appPackageName = builder.appPackageName;
        this.dataType = builder.dataType;
        this.type = builder.type;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "DataSource{" + appPackageName + ", " + dataType + "}";
    }

    public static final class Builder {
        private String appPackageName;
        private DataType dataType;
        private int type;

        public Builder setAppPackageName(Context context) {
            this.appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            // Builds without a data type, unlike the real builder, which throws.
            return new DataSource(this);
        }
    }
}
