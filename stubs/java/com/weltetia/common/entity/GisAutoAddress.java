// Stand-in (stubs/) for the host app's address suggestion result (predictions for a typed detail address).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GisAutoAddress implements Serializable {
    private List<PredictionsBean> predictions = new ArrayList<>();

    public List<PredictionsBean> getPredictions() {
        return predictions;
    }

    public static class PredictionsBean implements Serializable {
        private String description;
        private StructuredFormattingBean structured_formatting;

        public String getDescription() {
            return description;
        }

        public StructuredFormattingBean getStructured_formatting() {
            return structured_formatting;
        }
    }

    public static class StructuredFormattingBean implements Serializable {
        private String main_text;

        public String getMain_text() {
            return main_text;
        }
    }
}
