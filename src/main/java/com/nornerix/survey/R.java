package com.nornerix.survey;

/**
 * 代码通过 R.string.app_name / R.xml.network_security_config 引用的资源 id 集合。
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0e0099;
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 0x7f110001;
    }
}
