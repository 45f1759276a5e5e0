/*
 * Coroutine body that decodes an image byte array into a Bitmap. When the image's width-to-height
 * ratio is within 0.2 of the ratio of the holder's touchPoint, it launches WallpaperScaleCoroutine
 * on the main dispatcher in the holder's scope. create copies the captured bytes, holder and
 * binding into a fresh instance and records the scope. invoke builds that instance and runs
 * invokeSuspend at once with Unit.
 */
package app.home;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;


import app.ui.binding3.ItemEmulatorBinding;


import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ImageDecodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte[] $bytes;
    public final ItemEmulatorBinding $callback;
    public final ItemViewHolder $state;
    public Object scope;

    public ImageDecodeCoroutine(byte[] bytes, ItemViewHolder itemViewHolder, ItemEmulatorBinding itemEmulatorBinding, Continuation continuation) {
        super(2, continuation);
        this.$bytes = bytes;
        this.$state = itemViewHolder;
        this.$callback = itemEmulatorBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        byte[] bytes = this.$bytes;
        ItemViewHolder itemViewHolder = this.$state;
        ItemEmulatorBinding itemEmulatorBinding = this.$callback;
        ImageDecodeCoroutine imageDecodeCoroutine = new ImageDecodeCoroutine(bytes, itemViewHolder, itemEmulatorBinding, continuation);
        imageDecodeCoroutine.scope = obj;
        return imageDecodeCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ImageDecodeCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows if this coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        byte[] bytes = this.$bytes;
        ItemViewHolder itemViewHolder = this.$state;
        ItemEmulatorBinding itemEmulatorBinding = this.$callback;
        Object outcome;
        try {
            // decodeByteArray returns null for data it cannot decode, so the getWidth call then
            // throws, and the catch below turns that into a failure value instead of letting it
            // escape.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The float cast avoids integer division: 1080 by 1920 gives 0.5625, not 0.
            float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            Point point = itemViewHolder.touchPoint;
            // Hand the bitmap on only when its aspect ratio is close to the point's
            if (Math.abs((float) point.x / point.y - aspectRatio) < 0.2f) {
                // For example, a ratio of 0.5625 against a 1080x2340 point (0.4615) differs by
                // about 0.10, so scaling launches; against a 1920x1080 point (1.78) it does not. A
                // zero point.y gives Infinity or NaN, and the test fails.
                BuildersKt.launch(itemViewHolder.getScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> { new WallpaperScaleCoroutine(itemEmulatorBinding, bitmap, aspectRatio).scaleWallpaper(); return Unit.INSTANCE; });
            }
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
