package app.remote.entity

/**
 * Who a key-mapping plan belongs to: the user's own plans, the official (recommended) plans, or
 * the built-in default plan. value is what the vk_plan_index table stores in its owner column.
 * Official and Default plans are never updated in place; saving one creates a user plan.
 */
enum class PlanSource(val value: Int) {
    User(0),
    Official(1),
    Default(2),
}
