/*
 * Carries the suspended state of the repository's flyCoins call. When resumed, invokeSuspend
 * records the value, sets the sign bit of label and re-enters flyCoins with zero arguments and
 * this object, so flyCoins reads its progress from these fields.
 */
package com.zq.zqbao.feature.question;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoinFlyContinuation extends ContinuationImpl {

    /**
     * flyCoins keeps the repository, two doubles and an int here so they survive a suspension.
     */
    public QuestionRepository savedRepository;

    public double savedFirstDouble;

    public double savedSecondDouble;

    public int savedInt;

    public Object result;

    public int label;

    public final QuestionRepository repository;

    public CoinFlyContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.flyCoins(0.0d, 0.0d, 0, this);
    }
}
