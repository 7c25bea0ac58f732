/*
 * Write contract matching FileLoader: save returns at once, and onSaved later gets a SaveResult in
 * which a null error means the write succeeded.
 */
package com.selvimex.core.android.util;

public interface FileSaver {

    public void save(String fileName, byte[] data, SaveCallback callback);

    public static interface SaveCallback {
        public void onSaved(SaveResult result);
    }

    public static class SaveResult {

        private Exception error;

        public Exception getError() {
            return error;
        }

        public void setError(Exception error) {
            this.error = error;
        }

    }

}
