/*
 * Checks that getParamMap percent-decodes keys and values, gives a bare key an empty value, and
 * returns an empty map for a null or empty query.
 */
package com.brarevia.classroom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class UriUtilsTest {
    @Test
    public void readsDecodedParametersAndNoQueryAsEmpty() {
        assertEquals(Map.of("token", "a b/c", "meeting_code", "123", "flag", ""),
                UriUtils.getParamMap("token=a%20b%2Fc&meeting_code=123&flag"));
        assertTrue(UriUtils.getParamMap(null).isEmpty());
        assertTrue(UriUtils.getParamMap("").isEmpty());
    }
}
