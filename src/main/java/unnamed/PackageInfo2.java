/*
 * Holds an app's display name, package name, version and optional brand, all settable after
 * construction.
 */
package unnamed;

public class PackageInfo2 {

    private String name;

    private String pkgname;

    private String version;

    private Integer brand;
    public PackageInfo2(){

    }

    /**
     * The arguments come in the order package name, name, version, and brand stays null.
     */
    public PackageInfo2(String pkgname,String name,String version){
        this.name = name;
        this.pkgname = pkgname;
        this.version = version;
    }

    /**
     * The arguments come in a different order from the three-argument constructor: version, name,
     * package name, then brand. Swapping the strings at a call site compiles without error.
     */
    public PackageInfo2(String version,String name, String pkgname,Integer brand) {
        this.version = version;
        this.name = name;
        this.pkgname = pkgname;
        this.brand = brand;
    }

    public Integer getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getVersion() {
        return version;
    }

    public void setBrand(Integer brand) {
        this.brand = brand;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
