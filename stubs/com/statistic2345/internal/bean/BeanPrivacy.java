// Stand-in for the 2345 statistics SDK's privacy settings (com.statistic2345.internal.bean.BeanPrivacy).
package com.statistic2345.internal.bean;

public class BeanPrivacy {
    private final boolean userFromUpdateShow;
    private final boolean forceShow;

    private BeanPrivacy(Builder builder) {
        this.userFromUpdateShow = builder.userFromUpdateShow;
        this.forceShow = builder.forceShow;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean userFromUpdateShow;
        private boolean forceShow;

        public Builder setUserFromUpdateShow(boolean show) {
            this.userFromUpdateShow = show;
            return this;
        }

        public Builder setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        public BeanPrivacy build() {
            return new BeanPrivacy(this);
        }
    }
}
