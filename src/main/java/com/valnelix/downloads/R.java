package com.valnelix.downloads;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int can_not_action = 2131755076;

        public static final int can_not_pause = 2131755077;

        public static final int can_not_resume = 2131755078;

        public static final int can_not_start = 2131755079;

        public static final int not_support_cancel = 2131755358;

        private string() {
        }
    }
}
