package dopost.dfshop;

public class SearchAdaptor
{
    private String animalName;

    public SearchAdaptor(String name)
    { 
        this.animalName = name;
    }

    public String getAnimalName()
    {
        return animalName;
    }
}
