package com.ads.tuyooads;

public final class R {

    private R() {
        // unused
    }

    public static final class string {

        private string() {
            // unused
        }

        public static final int app_name = 2131624089;
    }
}
