/*
 * Resumes the repository's loadConfig call. The fields keep the values loadConfig needs across
 * suspension points. invokeSuspend stores the resumed value, sets the sign bit of label and calls
 * loadConfig again with this object.
 */
package com.zq.zqbao.feature.question;

import com.zq.zqbao.data.remote.model.AppInitConfigResponse;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class LoadConfigContinuation extends ContinuationImpl {

    public int label;

    /**
     * loadConfig parks these values here while it is suspended: a generic value, the fetched
     * AppInitConfigResponse, a string, a double and an int.
     */
    public Object savedValue;

    public AppInitConfigResponse savedConfig;

    public String savedString;

    public double savedDouble;

    public int savedInt;

    public Object result;

    public final QuestionRepository repository;

    public LoadConfigContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objLoadConfig = this.repository.loadConfig(this);
        // The suspended marker passes through unchanged. Any finished result is boxed as a Result
        // for the caller.
        return objLoadConfig == CoroutineSingletons.COROUTINE_SUSPENDED ? objLoadConfig : ResultBoxing.box(objLoadConfig);
    }
}
