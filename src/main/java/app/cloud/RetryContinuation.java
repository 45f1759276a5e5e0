/*
 * Keeps the state of a suspended GameDetailRepository.fetchGameDetail call. invokeSuspend stores
 * the resumed result in L$0, sets the top bit of label, then calls fetchGameDetail again with a
 * null first argument and this object.
 */
package app.cloud;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class RetryContinuation extends ContinuationImpl {
    public long J$0; // 保存的长整型中间值
    public Object L$0; // 存储结果值
    public int label;  // 执行标记
    public final GameDetailRepository this$0; // 外部类引用

    public RetryContinuation(GameDetailRepository gameDetailRepository, ContinuationImpl continuation) {
        super(continuation); // 调用父类构造函数
        this.this$0 = gameDetailRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj; // 保存结果值
        this.label |= Integer.MIN_VALUE; // 添加标记位
        return this.this$0.fetchGameDetail(null, this); // 调用目标方法
    }
}
