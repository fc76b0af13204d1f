/*
 * Read-only model of a question: a subject text and a list of answers. Each answer carries its own
 * id, the subjectId it belongs to, and display strings for icon, background, words, style and
 * type.
 */
package com.fenvolin.busride.busline20.model.response;

import java.util.List;

public class LineQuestionInfo {
    private String subject;
    private List<AnswerInfo> answers;

    public String getSubject() {
        return subject;
    }

    public List<AnswerInfo> getAnswers() {
        return answers;
    }

    /**
     * A static nested class, so an instance can be created without an enclosing LineQuestionInfo.
     * Its fields have getters only.
     */
    public static class AnswerInfo {
        private int id;
        private int subjectId;
        private String answerIcon;
        private String answerBackground;
        private String answerWords;
        private String answerStyle;
        private String answerType;

        public int getId() {
            return id;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getAnswerIcon() {
            return answerIcon;
        }

        public String getAnswerBackground() {
            return answerBackground;
        }

        public String getAnswerWords() {
            return answerWords;
        }

        public String getAnswerStyle() {
            return answerStyle;
        }

        public String getAnswerType() {
            return answerType;
        }
    }
}
