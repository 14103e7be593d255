package com.quarivan.datingapp.newcode.model;

/**
 * One of the user's own prompt answers, from /users/me/prompt-answers: the same seven fields as a profile's
 * Prompt_answers.
 */
public class AllPromptAnswerModel extends Prompt_answers {
}
