/*
 * Holds one problemId string, tagged with FieldName under the same name.
 */
package unnamed;

public class ProblemInfo {
    @FieldName("problemId")
    public String problemId;
}
