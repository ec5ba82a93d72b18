package app.resources;

import strings.StringHelper;

public abstract class ResourceLoader {
    // Decoded once, when the class is first loaded; only the last result is kept.
    static {
        StringHelper.load(
                       "",
                                               "");

        StringHelper.load("",
                                              "");

        ResourceLoader.resolved = StringHelper.load(
                        "",
                                              "");
    }
    public static String resolved;

}
