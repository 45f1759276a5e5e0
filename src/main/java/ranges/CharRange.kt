package ranges

// 定义一个 CharRange 类，继承自 CharProgression 并实现 ClosedRange<Char> 接口
class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive), ClosedRange<Char> {
    
    // 从第一个有效项目中获取开始值
    override val start: Char get() = first

    // 从最后一个有效项目中获取结束值
    override val endInclusive: Char get() = last

    // 检查范围是否为空
    override fun isEmpty(): Boolean = first > last

    // 比较两个范围是否相等
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    // 计算哈希码
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first.toInt() + last.toInt()

    // 返回表示范围的字符串
    override fun toString(): String = "$first..$last"

    /**
     * Builds an empty range: first 1 is greater than last 0, so isEmpty() holds.
     */
    companion object {
        init {
            // 构造一个空范围，即 `endInclusive = first - 1` 的范围
            CharRange(1.toChar(), 0.toChar())
        }
    }
}
