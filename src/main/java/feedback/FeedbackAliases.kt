package feedback

/** The bridge handlers name the lifecycle observer by what they take from it: its scope and pickers. */
typealias ScopeHolder = FeedbackLifecycleObserver

/** The same observer where the handlers launch their work in its scope. */
typealias FeedbackCoordinator = FeedbackLifecycleObserver

/** The attachment options a page's uploads are made with (ComponentContainer.advancedOptionsLoader). */
typealias OptionsLoader = feedback.config.ConfigHelper
