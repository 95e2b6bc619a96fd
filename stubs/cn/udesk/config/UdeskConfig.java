// Stand-in for the Udesk SDK's chat configuration: holds what its Builder was given.
package cn.udesk.config;

import java.util.Map;

public class UdeskConfig {
    public Map<String, String> defaultUserInfo;
    public boolean isUseVoice;
    public boolean isUsecamera;

    public static class Builder {
        private final UdeskConfig config = new UdeskConfig();

        public Builder setDefaultUserInfo(Map<String, String> info) {
            config.defaultUserInfo = info;
            return this;
        }

        public Builder setUseVoice(boolean use) {
            config.isUseVoice = use;
            return this;
        }

        public Builder setUsecamera(boolean use) {
            config.isUsecamera = use;
            return this;
        }

        public UdeskConfig build() {
            return config;
        }
    }
}
