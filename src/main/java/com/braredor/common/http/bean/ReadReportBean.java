/*
 * Holds the data of one OCR reply: the line count and, for each line, its text and pixel box. It
 * also holds an index that is set afterwards through setIndex to tie the result to a page.
 */
package com.braredor.common.http.bean;

import java.util.List;

/**
 * 文字识别结果：每一行文字和它在图片上的位置（像素）
 */
public class ReadReportBean {
    private int words_result_num;
    private List<WordsResultDTO> words_result;
    private Integer index;

    public int getWords_result_num() {
        return words_result_num;
    }

    public List<WordsResultDTO> getWords_result() {
        return words_result;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public static class WordsResultDTO {
        private String words;
        private LocationDTO location;

        public String getWords() {
            return words;
        }

        public LocationDTO getLocation() {
            return location;
        }
    }

    /**
     * The box spans left to left + width and top to top + height; left 40 with width 100 ends at x
     * 140.
     */
    public static class LocationDTO {
        private int left;
        private int top;
        private int width;
        private int height;

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
