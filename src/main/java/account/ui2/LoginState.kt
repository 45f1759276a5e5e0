package account.ui2

import app.login.LoginIdle
import app.login.LoginLoading

/** [LoginIdle] under the name the login screen's click action uses. */
typealias IdleState = LoginIdle

/** [LoginLoading] under the name the login screen's click action uses. */
typealias LoggingInState = LoginLoading
