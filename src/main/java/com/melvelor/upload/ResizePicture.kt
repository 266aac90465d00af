package com.melvelor.upload

import javax.inject.Inject

/**
 * Scales pictures down before they are uploaded. The network helpers are built with it; no call
 * in this build hands it a picture yet.
 */
class ResizePicture @Inject constructor()
