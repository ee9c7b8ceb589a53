/*
 * Non-instantiable class that exposes the inherited Base64 stream functions; its Kotlin metadata
 * names the stream-encoding part it belongs to.
 */
package unnamed;

import kotlin.Metadata;

@Metadata(
        d1 = {
                "kotlin/io/encoding/StreamEncodingKt__Base64IOStreamKt"
        },
        k = 4,
        mv = {
                1,
                9,
                0
        },
        xi = 49
)
public final class Base64IoKt extends Base64IoStreamFunctions {
    private Base64IoKt() {
    }
}
