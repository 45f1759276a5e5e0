/*
 * Saved locals of PelraRixService.recommendPlan across suspensions: a path, an upload client,
 * request options, a file and a step value kept apart from label.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.dispatch2.JsonNameOptions;
import app.network3.UploadClient;
import java.io.File;

public final class RecommendPlanContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public String path;
    public UploadClient client;
    public JsonNameOptions options;
    public File file;
    public int step;
    public final PelraRixService service;

    public RecommendPlanContinuation(PelraRixService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so label reads as resumed, then re-enters recommendPlan, whose only
        // parameter is this continuation.
        this.label |= Integer.MIN_VALUE;
        return service.recommendPlan(this);
    }
}
