/*
 * Supplies a string key through getKey; implementers decide what that key holds.
 */
package com.solnoza.reader.feature.novel;

public interface KeyProvider {
    String getKey();
}
