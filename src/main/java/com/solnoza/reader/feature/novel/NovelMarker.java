/*
 * Declares no members, so implementing it adds no methods or behaviour.
 */
package com.solnoza.reader.feature.novel;

public interface NovelMarker {
}
