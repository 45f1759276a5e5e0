package app.plan

/** The plan actions (preview dialog buttons) name the plan-list controller under this name. */
typealias PlanListController = PlanSearchViewModel
