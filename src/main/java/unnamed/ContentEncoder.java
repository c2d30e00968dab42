/*
 * Stateless singleton encoder: it casts the value to rb0 and then to in, and writes that object's
 * field a under the "content" descriptor of the bg2 context.
 */
package unnamed;

import java.io.IOException;

public final class ContentEncoder implements ag2 {
    public static final ContentEncoder INSTANCE = new ContentEncoder();
    public static final c01 CONTENT_DESCRIPTOR = c01.a("content");

    @Override
    public final void a(Object value, Object context) throws IOException {
        rb0 request = (rb0) value;
        bg2 ctx = (bg2) context;
        ctx.a(CONTENT_DESCRIPTOR, ((in) request).a);
    }
}
