// Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.SpeechError (only a parameter type here).
package com.iflytek.cloud;

/**
 * Carries no error code here, unlike the SDK's SpeechError, which has getErrorCode.
 */
public class SpeechError extends Exception {
}
