package com.zq.zqbao.feature.fuli

/** The feature a welfare task sends the user to (FuliTaskClassifier.classifyTask). */
enum class TaskCategory { Walker, Eat, Sleep, Question, AgentInvitation, DesktopWidget }
