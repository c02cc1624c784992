/*
 * An immutable set of location-request options, filled by the nested builder, whose values are
 * copied into the config at build().
 */
package com.calbedor.location.main;

/** How a location request runs: GPS or not, coordinate type, time-out. */
public class AHLocationConfig {
    private final boolean openGps;
    private final String coorType;
    private final int timeOut;

    private AHLocationConfig(Builder builder) {
        this.openGps = builder.openGps;
        this.coorType = builder.coorType;
        this.timeOut = builder.timeOut;
    }

    public boolean isOpenGps() { return openGps; }
    public String getCoorType() { return coorType; }
    public int getTimeOut() { return timeOut; }

    public static class Builder {
        /**
         * The defaults are GPS on, coordinate type "bd09ll", and a time-out of 5000 as handed to
         * the SDK option.
         */
        private boolean openGps = true;
        private String coorType = "bd09ll";
        private int timeOut = 5000;

        public Builder setOpenGps(boolean openGps) { this.openGps = openGps; return this; }
        public Builder setCoorType(String coorType) { this.coorType = coorType; return this; }
        public Builder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }

        public AHLocationConfig build() {
            // Each build copies the current values, so later builder changes do not alter configs
            // already built.
            return new AHLocationConfig(this);
        }
    }
}
