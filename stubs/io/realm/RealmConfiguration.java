// Stand-in for the Realm database: names the in-memory store a Realm opens (its path in the app's
// files folder, so that another app install has its own); the other settings only matter for files
// on disk and are accepted without effect.
package io.realm;

public class RealmConfiguration {
    private final String name;
    private final java.io.File directory;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        directory = builder.directory;
    }

    public String getPath() {
        return new java.io.File(directory, name).getPath();
    }

    public static class Builder {
        private String name = "default.realm";
        /**
         * Read when the Builder is made; if Realm.init has not run, the path here simply has no
         * folder, whereas Realm throws IllegalStateException.
         */
        private final java.io.File directory = Realm.filesDir;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /** A new in-memory store is always at the current version, so no migration runs. */
        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
