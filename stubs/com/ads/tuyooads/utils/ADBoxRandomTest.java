/** Stand-in for the ad SDK that loads the adapter: its random-failure test of ad calls. */
package com.ads.tuyooads.utils;

public class ADBoxRandomTest {

    public interface ADBoxRandomTestListener {
        void onNormal();

        void onError();

        void onTimeout();
    }

    /** The host's random failures are a QA switch, off here, so every call runs normally. */
    public static void randomTest(ADBoxRandomTestListener listener) {
        listener.onNormal();
    }
}
