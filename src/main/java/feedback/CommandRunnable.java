/*
 * Zero-argument callback that, when invoked, executes $message on $data through ComponentContainer
 * and returns Unit. The two-argument constructor fixes variant at 4, which sends it to the default
 * branch.
 */
package feedback;

import app.mapping.ComponentContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommandRunnable extends Lambda implements Function0 {
    /**
     * Container that every variant executes against.
     */
    public final ComponentContainer $data;
    public final String $message;
    // Variants 0 to 3 run the command without arguments, any other with fixed arguments.
    public final int variant;

    public CommandRunnable(ComponentContainer componentContainer, String str, int i) {
        super(0);
        this.variant = i;
        this.$data = componentContainer;
        this.$message = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ComponentContainer.execute(this.$data, this.$message, new String[0]);
                return Unit.INSTANCE;
            case 1:
                ComponentContainer.execute(this.$data, this.$message, new String[0]);
                return Unit.INSTANCE;
            case 2:
                ComponentContainer.execute(this.$data, this.$message, new String[0]);
                return Unit.INSTANCE;
            case 3:
                ComponentContainer.execute(this.$data, this.$message, new String[0]);
                return Unit.INSTANCE;
            default:
                String str = this.$message;
                // Only the default branch skips a null $message. Variants 0 to 3 pass it on
                // without checking.
                if (str != null) {
                    // Any variant outside 0 to 3, such as 4 from the second constructor, calls
                    // executeWithArgs with the fixed arguments 1, an empty string, 0 and 1.
                    ComponentContainer.executeWithArgs(this.$data, str, new Object[]{1, "", 0, 1});
                }
                return Unit.INSTANCE;
        }
    }

    public CommandRunnable(ComponentContainer componentContainer, String str) {
        super(0);
        this.variant = 4;
        this.$message = str;
        this.$data = componentContainer;
    }
}
