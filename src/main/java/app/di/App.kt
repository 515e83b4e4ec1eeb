package app.di

/**
 * The one static holder of the dependency graph, set by AppBase when the application starts.
 */
object App {
    @JvmField
    var component: AppComponent? = null
}
