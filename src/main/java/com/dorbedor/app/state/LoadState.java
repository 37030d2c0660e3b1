/*
 * Enum of three constants naming an in-progress, successful or failed load.
 */
package com.dorbedor.app.state;

public enum LoadState {
    Loading,
    LoadSuccess,
    LoadFailure
}
