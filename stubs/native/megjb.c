/* Stand-in for libmegjb.so, the telecom pay SDK's native library, which is not part of this
 * project. It is empty: it only lets GameApplication load it. */
