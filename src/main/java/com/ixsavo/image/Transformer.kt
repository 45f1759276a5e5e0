/*
 * Declares two native Gaussian-blur routines over int pixel arrays. Their bodies are in native
 * code.
 */
package com.ixsavo.image

class Transformer {
    external fun nativeGaussianBlur(data: IntArray, width: Int, height: Int, out: IntArray, radius: Int)
    external fun nativeOriginWithGaussBackground(data: IntArray, width: Int, height: Int, out: Int, out1: Int, background: IntArray, radius: Int)
}
