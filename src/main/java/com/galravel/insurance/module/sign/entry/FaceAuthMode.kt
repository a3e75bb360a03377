package com.galravel.insurance.module.sign.entry

/** Which face-check service verifies the agent. */
enum class FaceAuthMode {
    /**
     * The only value, so no other service can be chosen.
     */
    TENCENT
}
