package fr.ixsator.product.data.http.response.plans;

import java.util.List;

public class GetPlanResponse {
    public int statusCode;
    public List<Section> sections;

    /**
     * A titled group of plans.
     */
    public static class Section {
        public int id;
        public String title;
        public List<PlanFile> plans;
    }

    /**
     * One plan and the address of its file.
     */
    public static class PlanFile {
        public int id;
        public String name;
        public String url;
    }
}
