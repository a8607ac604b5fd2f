/*
 * Holds two public string fields: an app version tag and a package name.
 */
package dopost.Network;

public class appinfo {
    public String appversion = "r=3.1";                                   // APPLICATION VERSION

    public String packagename = "doPost.dfshop";
}
