// Stand-in for the app runtime (io.dcloud.uts), which no registry serves: base of the plug-ins' option and record classes.
package io.dcloud.uts

open class UTSObject
