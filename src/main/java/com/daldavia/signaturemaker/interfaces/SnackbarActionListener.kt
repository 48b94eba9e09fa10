/*
 * A single-method callback that callers implement to react to a snackbar action click.
 */
package com.daldavia.signaturemaker.interfaces

interface SnackbarActionListener {
    fun onActionButtonClick()
}
