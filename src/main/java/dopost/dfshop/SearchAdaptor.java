/*
 * Holds one name string, set once in the constructor and read back.
 */
package dopost.dfshop;

public class SearchAdaptor
{
    private String name;

    public SearchAdaptor(String name)
    { 
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
