// Stand-in for the app runtime (io.dcloud.uts): marks a constructor property that JSON may not leave null.
package io.dcloud.uts

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class JsonNotNull
