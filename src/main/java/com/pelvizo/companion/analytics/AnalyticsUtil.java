/*
 * Wraps Adobe action tracking: the five-argument form builds a one-entry map, optionally adds a
 * "section" entry, and passes it on to the map form, which copies it into a HashMap for
 * trackAction.
 */
package com.pelvizo.companion.analytics;

import androidx.collection.ArrayMap;

import com.adobe.mobile.Analytics;

import java.util.HashMap;

/** Hands analytics actions to Adobe's client. */
public class AnalyticsUtil {

    public static void adobeTrackAction(String action, ArrayMap<String, String> data) {
        Analytics.trackAction(action, new HashMap<String, Object>(data));
    }

    public static void adobeTrackAction(String action, boolean addSection, String key, String value, String section) {
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put(key, value);
        // With addSection false, the section argument is ignored.
        if (addSection) {
            data.put("section", section);
        }
        adobeTrackAction(action, data);
    }
}
