/* Stand-in for the Tencent Meeting SDK (see TMSDK): what initialize is given. */
package com.tencent.wemeet.tmsdk.data;

public final class InitParams {
    public final String enterpriseName;
    public final String sdkId;
    public final String sdkToken;

    private InitParams(Builder builder) {
        enterpriseName = builder.enterpriseName;
        sdkId = builder.sdkId;
        sdkToken = builder.sdkToken;
    }

    public static final class Builder {
        private final String enterpriseName;
        private String sdkId;
        private String sdkToken;

        public Builder(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public Builder setSaasParams(String sdkId, String sdkToken) {
            this.sdkId = sdkId;
            this.sdkToken = sdkToken;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
