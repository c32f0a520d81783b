// Stand-in for the vivo ad SDK (an ad service, not rebuilt here): a splash ad's request.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    String positionId;
    String title = "";
    String desc = "";

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setFetchTimeout(int timeout) {
            return this;
        }

        public Builder setAppTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setAppDesc(String desc) {
            params.desc = desc;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
