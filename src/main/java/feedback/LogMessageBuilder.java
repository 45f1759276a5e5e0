/*
 * Lazily builds a log message for an HTTP exchange from the method's name, a space, $max and a
 * space, passed to LogFormat.format along with $data, a newline and the decoded body. Nothing is
 * built until invoke runs.
 */
package feedback;

import builders.StringBuilders;
import formatting.LogFormat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class LogMessageBuilder extends Lambda implements Function0 {
    public final HttpMethod this$0;
    public final int $max;
    public final String $data;
    public final byte[] $body;

    public LogMessageBuilder(HttpMethod httpMethod, int i, String str, byte[] bArr) {
        super(0);
        this.this$0 = httpMethod;
        this.$max = i;
        this.$data = str;
        this.$body = bArr;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str;
        str = this.this$0.name;
        // This String constructor replaces bytes that are not valid UTF-8 instead of rejecting
        // them.
        String str2 = new String(this.$body, Charsets.UTF_8);
        return LogFormat.format(StringBuilders.newBuilder(str, " ").append(this.$max).append(" "), this.$data, "\n", str2);
    }
}
