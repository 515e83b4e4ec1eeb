package app

import timber.log.Timber

/**
 * The Timber tree the application plants: log calls go to Logcat, tagged with the calling class.
 */
class PiedPiperTree : Timber.DebugTree()
