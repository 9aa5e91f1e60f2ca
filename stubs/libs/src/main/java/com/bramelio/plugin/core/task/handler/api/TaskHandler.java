// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.core.task.handler.api;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/** One call of the payment service, run by a task. */
public interface TaskHandler {

    TaskMessage execute(String... args);
}
